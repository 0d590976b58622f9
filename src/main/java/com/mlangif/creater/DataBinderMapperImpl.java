/*
 * Builds the binding object for a layout. getDataBinder switches on the layout id and constructs
 * the matching generated binding class. getLayoutId turns a root tag into an id through a static
 * table that holds only the two record item layouts, so the tag of any other layout maps to 0.
 * collectDependencies hands back the custom view library's mapper as this mapper's only
 * dependency.
 */
package com.mlangif.creater;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.databinding.ActivityCreateEmojisBinding;
import flc.ast.databinding.ActivityEmojiDetails2Binding;
import flc.ast.databinding.ActivityEmojiDetailsBinding;
import flc.ast.databinding.ActivityGifmakeBinding;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityPhotoClipsBinding;
import flc.ast.databinding.ActivityPicSpecialBinding;
import flc.ast.databinding.ActivityShootingVideosBinding;
import flc.ast.databinding.ActivityVideoEditBinding;
import flc.ast.databinding.ItemCreationRecord2Binding;
import flc.ast.databinding.ItemCreationRecordBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's binding mapper, as the data binding compiler would write it: each layout id to its
 * binding class, and each layout's root tag ("layout/NAME_0") to its id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once by the static block below and read only by getLayoutId, so adding a layout tag
     * means adding a put there.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/item_creation_record_0", R.layout.item_creation_record);
        LAYOUT_IDS.put("layout/item_creation_record2_0", R.layout.item_creation_record2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any id not listed, including 0, falls to the default and gives null, meaning this mapper
        // has no binding for it.
        switch (layoutId) {
            case R.layout.activity_home:
                return new ActivityHomeBinding(bindingComponent, view);
            case R.layout.activity_create_emojis:
                return new ActivityCreateEmojisBinding(bindingComponent, view);
            case R.layout.activity_emoji_details:
                return new ActivityEmojiDetailsBinding(bindingComponent, view);
            case R.layout.activity_emoji_details2:
                return new ActivityEmojiDetails2Binding(bindingComponent, view);
            case R.layout.activity_gifmake:
                return new ActivityGifmakeBinding(bindingComponent, view);
            case R.layout.activity_pic_special:
                return new ActivityPicSpecialBinding(bindingComponent, view);
            case R.layout.activity_shooting_videos:
                return new ActivityShootingVideosBinding(bindingComponent, view);
            case R.layout.activity_video_edit:
                return new ActivityVideoEditBinding(bindingComponent, view);
            case R.layout.activity_photo_clips:
                return new ActivityPhotoClipsBinding(bindingComponent, view);
            case R.layout.item_creation_record:
                return new ItemCreationRecordBinding(bindingComponent, view);
            case R.layout.item_creation_record2:
                return new ItemCreationRecord2Binding(bindingComponent, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only a single root view is handled: a null array, an empty one or several roots give
        // null, and exactly one root goes to the single-view overload.
        return views == null || views.length != 1 ? null : getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag skips the lookup. For example "layout/item_creation_record_0" gives
        // R.layout.item_creation_record, and any tag not in the table gives 0.
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new dependency mapper is created on each call, in a fixed-size list of one.
        return Collections.singletonList(new com.valtaza.customview.DataBinderMapperImpl());
    }
}
