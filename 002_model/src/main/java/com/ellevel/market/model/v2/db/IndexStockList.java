/*
 * Lombok generates accessors, equals and hashCode, a no-argument constructor, and an all-argument
 * constructor that takes id, stockList and updatedAt in field order, so a row can be built in one
 * call.
 */
package com.ellevel.market.model.v2.db;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The stock codes of one index, stored under the index id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Document(collection = "c_index_stock_list")
public class IndexStockList implements Serializable {
    @Id
    protected String id;
    protected List<String> stockList;
    protected Date updatedAt;
}
