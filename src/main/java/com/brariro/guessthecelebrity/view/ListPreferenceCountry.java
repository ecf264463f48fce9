/*
 * Declares an empty public class with no fields or methods.
 */
package com.brariro.guessthecelebrity.view;

public class ListPreferenceCountry {

}
