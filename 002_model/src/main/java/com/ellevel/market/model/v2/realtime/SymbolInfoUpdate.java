/*
 * Wraps symbol info in an update that may carry a command group, and orders updates by that
 * group's id, then by position within the group; updates with no group sort first.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.v2.db.SymbolInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SymbolInfoUpdate extends SymbolInfo implements Comparable<SymbolInfoUpdate> {

    private CommandGroup command;

    public SymbolInfoUpdate() {
        super();
    }

    public SymbolInfoUpdate(SymbolInfo symbolInfo) {
        // Fills the inherited fields through the superclass update method, called here with the
        // given info.
        this.update(symbolInfo);
    }

    @Override
    public int compareTo(SymbolInfoUpdate o) {
        if (o == null) {
            return 1;
        }
        // A missing command sorts first; two updates without one rank equal.
        if (this.command == null) {
            return o.command == null ? 0 : -1;
        }
        // If o has no command, the nested compareTo receives null and returns 1, so an update with
        // a command ranks after one without.
        return this.command.compareTo(o.command);
    }

    @Data
    public static class CommandGroup implements Serializable, Comparable<CommandGroup> {
        private String groupId;
        private Integer totalSymbols;
        private int indexInGroup;

        private String cleanByCode;
        private List<String> cleanByCodes;
        private String cleanByMarket;
        private String cleanByType;
        private Boolean cleanAll;

        @Override
        public int compareTo(CommandGroup s) {
            if (s == null) {
                return 1;
            }
            // Group id decides first: group "A" at index 5 sorts before group "B" at index 0.
            int compare = this.groupId.compareTo(s.groupId);
            if (compare != 0) {
                return compare;
            }
            return Integer.compare(this.indexInGroup, s.indexInGroup);
        }
    }
}
