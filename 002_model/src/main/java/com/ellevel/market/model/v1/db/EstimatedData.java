/*
 * Serializable holder for an estimated ceiling and floor price, with Lombok-generated accessors.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;

import lombok.Data;

@Data
public class EstimatedData implements Serializable {
  protected double ceilingPrice;
  protected double floorPrice;
}
