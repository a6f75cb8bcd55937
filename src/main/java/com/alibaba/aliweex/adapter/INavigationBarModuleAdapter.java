/*
 * Declares an abstract adapter whose nested listener reports a clicked item position.
 */
package com.alibaba.aliweex.adapter;

public abstract class INavigationBarModuleAdapter {

    public interface OnItemClickListener{
        void onClick(int position);
    }

}
