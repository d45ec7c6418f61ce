/*
 * Package-private parallel arrays for one face search result.
 */
package com.weltarix.processor;

public class SearchResult {
    long[] faceIdList;
    long[] personIdList;
    float[] simList;
    String[] nameList;
}
