// Stands in for bottomtrackviewlib's TrackModel: the modes of the track view.
package com.banshengyanyu.bottomtrackviewlib;

public class TrackModel {

    /** OPERATION: the clip's sliders can be moved. */
    public enum ClipVideoMode {
        OPERATION
    }

    /** CLIP: the track selects one range of the clip. */
    public enum ClipMode {
        CLIP
    }
}
