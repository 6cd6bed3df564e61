/*
 * Serializable row for AchiGMBean holding an int id, a name and two BigDecimal amounts, results
 * and gains, through plain getters and setters.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AchiGMDetailBean implements Serializable {

    private static final long serialVersionUID = -8931662385980084099L;
    /**
     * id defaults to 0 when it is never set, while name, results and gains stay null, so readers
     * must check them.
     */
    private int id;
    private String name;
    private BigDecimal results;
    private BigDecimal gains;

    public BigDecimal getGains() {
        return gains;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getResults() {
        return results;
    }

    public void setGains(BigDecimal gains) {
        this.gains = gains;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResults(BigDecimal results) {
        this.results = results;
    }
}
