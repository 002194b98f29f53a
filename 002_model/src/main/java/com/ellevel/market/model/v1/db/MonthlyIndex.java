/*
 * Maps the WeeklyIndex fields unchanged to t_index_monthly, with equality including the inherited
 * fields.
 */
package com.ellevel.market.model.v1.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@EqualsAndHashCode(callSuper = true)
@Document(collection = "t_index_monthly")
public class MonthlyIndex extends WeeklyIndex {

}
