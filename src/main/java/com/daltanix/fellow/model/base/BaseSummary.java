/*
 * Abstract model base whose subclasses must supply one export row of strings.
 */
package com.daltanix.fellow.model.base;

import java.util.ArrayList;

public abstract class BaseSummary extends BaseModel {
    public abstract ArrayList<String> getExcelDataList();
}
