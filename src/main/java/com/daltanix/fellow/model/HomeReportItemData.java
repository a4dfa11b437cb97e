package com.daltanix.fellow.model;

import java.math.BigDecimal;

/**
 * One cell of the home page's report grids. isFloat tells whether the value shows its decimals.
 */
public class HomeReportItemData {
    private final String title;
    private final BigDecimal value;
    private final boolean isFloat;

    public HomeReportItemData(String title, BigDecimal value, boolean isFloat) {
        this.title = title;
        this.value = value;
        this.isFloat = isFloat;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getValue() {
        return value;
    }

    public boolean isFloat() {
        return isFloat;
    }
}
