/*
 * Static helpers that build form query pairs and XML elements by plain string joining, with no
 * encoding or escaping of keys or values.
 */
package com.evredex.drugshop.net;

public abstract class XmlParamBuilder {
    protected static final String formatParamAmp(String key, String value) {
        return key + "=" + value + '&';
    }

    protected static final String formatParamAmpInt(String key, Integer value) {
        return key + "=" + value + '&';
    }

    protected static final String formatParam(String key, String value) {
        return key + "=" + value;
    }

    protected static final String formatParamInt(String key, Integer value) {
        return key + "=" + value;
    }

    /**
     * A null value gives a self-closing element, e.g. formatXmlField("id", null) returns <id/>;
     * formatXmlCData wraps non-null values in CDATA instead.
     */
    protected static final String formatXmlField(String k, String v) {
        return v == null ? "<" + k + "/>" : "<" + k + " xsi:type='xsd:string'>" + v + "</" + k + ">";
    }

    protected static final String formatXmlCData(String k, String v) {
        return v == null ? "<" + k + "/>" : "<" + k + "><![CDATA[" + v + "]]>" + "</" + k + ">";
    }
}
