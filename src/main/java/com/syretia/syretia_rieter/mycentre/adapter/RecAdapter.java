package com.syretia.syretia_rieter.mycentre.adapter;

/**
 * Holds the listener that a row's slide-out delete action calls.
 */
public class RecAdapter {

    public interface DeletedItemListener {
        void deleted(int position);
    }
}
