/*
 * Carries two groups of string fields, a_1 to a_10 and b_1 to b_9, and turns them into JSON with
 * Gson. contrastLog copies only the a-group from another instance, so each instance keeps its own
 * b-group values. b_5 is filled with the creation time in milliseconds as a decimal string, so
 * every new instance carries a timestamp without any setter being called.
 */
package com.calrelia.app.service.entity;

import com.google.gson.Gson;
import com.calrelia.app.base.BaseMarker;

public class LogDetailEntity extends BaseMarker {
    private String a_1;
    private String a_2;
    private String a_3;
    private String a_4;
    private String a_5;
    private String a_6;
    private String a_7;
    private String a_8;
    private String a_9;
    private String a_10;

    private String b_1;
    private String b_2;
    private String b_3;
    private String b_4;
    /**
     * The initializer runs whenever an instance is constructed. A millisecond clock value of 12345
     * would be stored as the string "12345"; setB_5 can overwrite it later.
     */
    private String b_5 = String.valueOf(System.currentTimeMillis());
    private String b_6;
    private String b_7;
    private String b_8;
    private String b_9;

    public String getA_1() {
        return a_1;
    }

    public void setA_1(String a_1) {
        this.a_1 = a_1;
    }

    public String getA_2() {
        return a_2;
    }

    public void setA_2(String a_2) {
        this.a_2 = a_2;
    }

    public String getA_3() {
        return a_3;
    }

    public void setA_3(String a_3) {
        this.a_3 = a_3;
    }

    public String getA_4() {
        return a_4;
    }

    public void setA_4(String a_4) {
        this.a_4 = a_4;
    }

    public String getA_5() {
        return a_5;
    }

    public void setA_5(String a_5) {
        this.a_5 = a_5;
    }

    public String getA_6() {
        return a_6;
    }

    public void setA_6(String a_6) {
        this.a_6 = a_6;
    }

    public String getA_7() {
        return a_7;
    }

    public void setA_7(String a_7) {
        this.a_7 = a_7;
    }

    public String getA_8() {
        return a_8;
    }

    public void setA_8(String a_8) {
        this.a_8 = a_8;
    }

    public String getA_9() {
        return a_9;
    }

    public void setA_9(String a_9) {
        this.a_9 = a_9;
    }

    public String getA_10() {
        return a_10;
    }

    public void setA_10(String a_10) {
        this.a_10 = a_10;
    }

    public String getB_1() {
        return b_1;
    }

    public void setB_1(String b_1) {
        this.b_1 = b_1;
    }

    public String getB_2() {
        return b_2;
    }

    public void setB_2(String b_2) {
        this.b_2 = b_2;
    }

    public String getB_3() {
        return b_3;
    }

    public void setB_3(String b_3) {
        this.b_3 = b_3;
    }

    public String getB_4() {
        return b_4;
    }

    public void setB_4(String b_4) {
        this.b_4 = b_4;
    }

    public String getB_5() {
        return b_5;
    }

    public void setB_5(String b_5) {
        this.b_5 = b_5;
    }

    public String getB_6() {
        return b_6;
    }

    public void setB_6(String b_6) {
        this.b_6 = b_6;
    }

    public String getB_7() {
        return b_7;
    }

    public void setB_7(String b_7) {
        this.b_7 = b_7;
    }

    public String getB_8() {
        return b_8;
    }

    public void setB_8(String b_8) {
        this.b_8 = b_8;
    }

    public String getB_9() {
        return b_9;
    }

    public void setB_9(String b_9) {
        this.b_9 = b_9;
    }

    /**
     * Gson reflects over the fields, including those inherited from BaseMarker. By default it
     * omits fields that are null, so unset a_ or b_ fields do not appear in the output.
     */
    public String toJson() {
        if (this == null) {
            return "";
        }
        // A new Gson instance is created on each call, with default settings.
        return new Gson().toJson(this);
    }

    /**
     * With a null argument nothing changes. Otherwise all ten a-fields are overwritten, including
     * with nulls: if this.a_1 is "x" and log.a_1 is null, a_1 becomes null. The b-fields,
     * including the timestamp in b_5, keep this instance's values.
     */
    public void contrastLog(LogDetailEntity log) {
        if (log == null) {
            return;
        }
        this.a_1 = log.getA_1();
        this.a_2 = log.getA_2();
        this.a_3 = log.getA_3();
        this.a_4 = log.getA_4();
        this.a_5 = log.getA_5();
        this.a_6 = log.getA_6();
        this.a_7 = log.getA_7();
        this.a_8 = log.getA_8();
        this.a_9 = log.getA_9();
        this.a_10 = log.getA_10();
    }
}
