/*
 * Registers the data-binding mapper for this module and supplies the tables that convert between
 * binding variable ids and names. Its own layout tables start empty, so both getDataBinder
 * overloads return null and getLayoutId returns 0; binding of layouts is left to the three mappers
 * that collectDependencies returns in a new list on each call.
 */
package com.syrelia.ixnelor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout ids to tag counts. It starts empty, and SparseIntArray.get returns 0 for absent
     * keys, so the tag checks below throw only if a positive entry is added.
     */
    public static final SparseIntArray layoutTagIds = new SparseIntArray( 0);

    @Override
    public List <DataBinderMapper> collectDependencies() {
        ArrayList < DataBinderMapper > result = new ArrayList <> ( 3 );
        result.add( new androidx.databinding.library.baseAdapters.DataBinderMapperImpl() );
        result.add( new com.belrezo.jalrezo.sdk.DataBinderMapperImpl() );
        result.add( new com.syrelia.mytel.main.DataBinderMapperImpl() );
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder( DataBindingComponent component, View view, int layoutId ) {
        if( layoutTagIds.get( layoutId ) > 0 ) {
            if( view.getTag() == null ) {
                throw new RuntimeException( "view must have a tag" );
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder( DataBindingComponent component, View[] views, int layoutId ) {
        // A null or empty array returns null before views[0] is read; otherwise only the first
        // view's tag is checked.
        if( views == null || views.length == 0 ) {
            return null;
        }
        if( layoutTagIds.get( layoutId ) > 0 ) {
            if( views[0].getTag() == null ) {
                throw new RuntimeException( "view must have a tag" );
            }
        }
        return null;
    }

    @Override
    public int getLayoutId( String tag ) {
        // A null tag and a tag missing from nameToId both give 0; since nameToId starts empty,
        // every tag gives 0 unless entries are added.
        if ( tag == null ) {
            return 0;
        }
        Integer tmpVal = KeyToIdLookup.nameToId.get( tag );
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString( int localId ) {
        // Ids 0 through 12 resolve to names; any other id gets null from SparseArray.get.
        return IdToKeyLookup.idToName.get( localId );
    }

    public static class KeyToIdLookup {
        public static final HashMap<String,Integer> nameToId = new HashMap<>( 0 );
    }

    public static class IdToKeyLookup {
        /**
         * The capacity of 13 matches the thirteen entries put in the static block below.
         */
        public static final SparseArray<String> idToName = new SparseArray<>( 13 );
        static{
            idToName.put(0, "_all");
            idToName.put(1, "conversationArea");
            idToName.put(2, "conversationDuration");
            idToName.put(3, "conversationStatus");
            idToName.put(4, "conversationStatusDesc");
            idToName.put(5, "delegate");
            idToName.put(6, "networkQuality");
            idToName.put(7, "open");
            idToName.put(8, "phoneNumber");
            idToName.put(9, "rtcId");
            idToName.put(10, "showNumber");
            idToName.put(11, "surplusTime");
            idToName.put(12, "validTime");
        }
    }
}
