package com.taobao.phenix.intf;

/**
 * Stand-in for the Phenix image SDK's entry point: hands out a request for one image URL.
 */
public class Phenix {

    private static final Phenix INSTANCE = new Phenix();

    public static Phenix instance() {
        return INSTANCE;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }
}
