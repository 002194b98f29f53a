package com.ellevel.market.model.v1.db;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Stored in t_cw_weekly; generated equals and hashCode compare only dayCount, not DailyCW fields.
 */
@Data
@Document(collection = "t_cw_weekly")
public class WeeklyCW extends DailyCW {
    protected long dayCount;
}
