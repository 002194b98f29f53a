package com.ellevel.market.model.v2.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "c_theme_statistic")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ThemeStatistic implements MappingMongo {

  /**
   * Stored as the Mongo document id but left out of JSON output.
   */
  @Id
  @JsonIgnore
  protected String id;

  /**
   * Theme name.
   */
  protected String themeName;

  /**
   * Theme code.
   */
  protected String themeCode;

  /**
   * Time; its first 8 characters are the date (yyyyMMdd).
   */
  protected String time;

  /**
   * Statistics of the theme per period.
   */
  @JsonProperty("themeData")
  protected List<ThemeData> themeData;

  public String generateKey() {
    // Times on the same day share one key because only the first eight characters are kept. A null
    // time throws NullPointerException, and one shorter than eight characters throws
    // StringIndexOutOfBoundsException.
    return themeCode + "-" + time.substring(0, 8);
  }

  /**
   * One entry per period; its counts and stock list describe that period only.
   */
  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class ThemeData {

    /**
     * Period.
     */
    private String period;

    /**
     * Theme index change (%).
     */
    private double themeChange;

    /**
     * Number of stocks that have grown.
     */
    private Integer increases;

    /**
     * Number of stocks decreasing.
     */
    private Integer decreases;

    /**
     * Number of stocks unchanged.
     */
    private Integer unchanges;

    /**
     * Stock details.
     */
    @JsonProperty("stockData")
    private List<StockData> stockData;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class StockData {

      /**
       * Stock code.
       */
      private String stockCode;

      /**
       * Stock growth rate (%).
       */
      private double changeRate;
    }
  }
}
