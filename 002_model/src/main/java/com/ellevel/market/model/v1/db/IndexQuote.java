/*
 * Stores every IndexQuoteBackup field in the t_index_quote collection; equals and hashCode
 * delegate to the inherited fields.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@EqualsAndHashCode(callSuper = true)
@Document(collection = "t_index_quote")
public class IndexQuote extends IndexQuoteBackup implements Serializable {

}
