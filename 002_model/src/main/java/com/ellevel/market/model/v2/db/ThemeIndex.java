package com.ellevel.market.model.v2.db;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "c_theme_index")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ThemeIndex implements MappingMongo {

  @Id
  @JsonIgnore
  protected String id;

  /**
   * Theme name.
   */
  protected String themeName;

  /**
   * Date.
   */
  protected Date date;

  /**
   * Theme index change (%).
   */
  protected double themeChange;

  /**
   * Number of stocks that have grown.
   */
  protected Integer noOfIncreases;

  /**
   * Number of stocks decreasing.
   */
  protected Integer noOfDecreases;

  /**
   * Number of stocks unchanged.
   */
  protected Integer noOfUnchanges;

  /**
   * Theme code.
   */
  protected String themeCode;

  /**
   * Key of the form themeCode-yyyyMMdd.
   */
  public String generateKey() {
    // SimpleDateFormat is not thread-safe, so a new one per call; it formats in the JVM default
    // time zone, which decides the day in the key.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    // A null date throws NullPointerException; a null themeCode yields "null-" plus the date.
    return themeCode + "-" + dateFormat.format(date);
  }
}
