/*
 * Bundles a load date with a two-level String-keyed map of PortfolioProductInfo lists, both set
 * once in the constructor. There are no setters, so the only way to change the contents is through
 * the returned map and Date references.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.data;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProductsLoadResult {
  private Date date;
  private Map<String, Map<String, List<PortfolioProductInfo>>> result;

  public ProductsLoadResult(Date date, Map<String, Map<String, List<PortfolioProductInfo>>> result) {
    this.date = date;
    this.result = result;
  }

  public Date getDate() {
    return date;
  }

  public Map<String, Map<String, List<PortfolioProductInfo>>> getResult() {
    return result;
  }
}
