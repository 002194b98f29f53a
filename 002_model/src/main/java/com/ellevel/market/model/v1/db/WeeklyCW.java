package com.ellevel.market.model.v1.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Stored in t_cw_weekly; generated equals and hashCode compare dayCount and the DailyCW fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Document(collection = "t_cw_weekly")
public class WeeklyCW extends DailyCW {
    protected long dayCount;
}
