package com.lantavo.en.latam.config;

/** Paths of the older screens. */
public class Constants {
    /** The folder of the offline travel packages (zip and unzipped folder); it ends with "/". */
    public static final String OFFLINE_PACKAGE_DIR = AppConfig.CACHE_PATH + "offline/";
}
