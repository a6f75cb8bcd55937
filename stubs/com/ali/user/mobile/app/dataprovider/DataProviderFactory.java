package com.ali.user.mobile.app.dataprovider;

/**
 * Stand-in for the login SDK's holder of the app's data provider.
 */
public class DataProviderFactory {

    private static IDataProvider dataProvider = new IDataProvider();

    public static IDataProvider getDataProvider() {
        return dataProvider;
    }

    public static android.content.Context getApplicationContext() {
        return dataProvider.getContext();
    }
}
