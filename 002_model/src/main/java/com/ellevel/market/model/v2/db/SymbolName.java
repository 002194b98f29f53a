/*
 * Mongo document in c_symbol_name that has only an id; Lombok supplies its accessors, equals and
 * hashCode.
 */
package com.ellevel.market.model.v2.db;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "c_symbol_name")
public class SymbolName implements Serializable {
    @Id
    protected String id;
}
