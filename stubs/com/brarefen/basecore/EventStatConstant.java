package com.brarefen.basecore;

/** Stand-in for the maker's ad and event SDK's page names (the SDK is not rebuilt here). */
public class EventStatConstant {
    public static final String PAGE_TAB3 = "tab3";
}
