/*
 * Runs the MongoDB repositories against an in-memory server created for each test instance. It
 * covers the SymbolInfo query by type and market type, a save-find-delete round trip for several
 * simple repositories, and the separate storage of odd-lot documents.
 */
package com.ellevel.market.common.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevel.market.common.TestHosts;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.FuturesCodeMapping;
import com.ellevel.market.model.v2.db.IndexList;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolInfoOddLot;
import com.ellevel.market.model.v2.db.SymbolName;
import com.ellevel.market.model.v2.db.SymbolPrevious;
import com.ellevel.market.model.v2.db.Theme;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

class RepositoryTest {
    private final MongoRepositoryFactory mongo = TestHosts.mongo();

    @Test
    void symbolsAreFoundByTypeAndMarketType() {
        SymbolInfoRepository repository = mongo.getRepository(SymbolInfoRepository.class);
        repository.saveAll(List.of(
                TestHosts.symbol("VNM", SymbolTypeEnum.STOCK, "HOSE"),
                TestHosts.symbol("HPG", SymbolTypeEnum.STOCK, "HOSE"),
                TestHosts.symbol("SHB", SymbolTypeEnum.STOCK, "HNX"),
                TestHosts.symbol("VNINDEX", SymbolTypeEnum.INDEX, "HOSE")));

        // The derived query returns a Stream that holds a cursor, which the try block closes;
        // sorting makes the check independent of read order.
        try (Stream<SymbolInfo> found = repository.findByTypeAndMarketType(SymbolTypeEnum.STOCK, "HOSE")) {
            assertEquals(List.of("HPG", "VNM"),
                    found.map(SymbolInfo::getCode).sorted().collect(Collectors.toList()));
        }
        // TestHosts.symbol never sets the highlight flag, so the 999 read back is not a value this
        // test supplied.
        assertEquals(999, repository.findById("VNM").get().getIsHighlight());
    }

    /**
     * Works for any repository keyed by String: the document gets id one, is saved, must read back
     * equal to what was saved, and must be gone after deleteById. The equality check relies on the
     * document type's equals.
     */
    private static <T> void savesFindsAndDeletes(MongoRepository<T, String> repository, Supplier<T> document,
            BiConsumer<T, String> setId) {
        T saved = document.get();
        setId.accept(saved, "one");
        repository.save(saved);
        assertEquals(saved, repository.findById("one").get());
        repository.deleteById("one");
        assertFalse(repository.existsById("one"));
    }

    @Test
    void otherRepositoriesSaveFindAndDelete() {
        savesFindsAndDeletes(mongo.getRepository(IndexListRepository.class), IndexList::new, IndexList::setId);
        savesFindsAndDeletes(mongo.getRepository(SymbolNameRepository.class), SymbolName::new, SymbolName::setId);
        savesFindsAndDeletes(mongo.getRepository(SymbolPreviousRepository.class), SymbolPrevious::new, SymbolPrevious::setId);
        savesFindsAndDeletes(mongo.getRepository(ThemeRepository.class), Theme::new, Theme::setId);
        savesFindsAndDeletes(mongo.getRepository(FuturesCodeMappingRepository.class), FuturesCodeMapping::new,
                FuturesCodeMapping::setId);

        // Odd-lot documents are saved and read back by id, yet the SymbolInfo repository must stay
        // empty, so the two are stored separately.
        SymbolInfoOddLotRepository oddLots = mongo.getRepository(SymbolInfoOddLotRepository.class);
        SymbolInfoOddLot oddLot = new SymbolInfoOddLot();
        oddLot.setId("VNM");
        oddLot.setLast(71.5);
        oddLots.save(oddLot);
        assertEquals(71.5, oddLots.findById("VNM").get().getLast());
        assertTrue(mongo.getRepository(SymbolInfoRepository.class).findAll().isEmpty());
    }
}
