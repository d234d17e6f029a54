/*
 * Orders strings alphabetically ignoring case, so "apple" sorts before "Banana" despite the
 * uppercase B.
 */
package com.landalia.utils;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String> {

    public int compare(String ostr1, String ostr2) {
    	return ostr1.compareToIgnoreCase(ostr2);
    }


}
