/*
 * Turns Android data-binding layout resource ids and root-view tags into generated binding objects
 * for fifteen layouts. getDataBinder translates a resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local code from 1 to 15, checks the root view's tag string, and constructs the matching
 * binding class. getLayoutId runs the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup. convertBrIdToString resolves BR ids to property names, and
 * collectDependencies hands back the library's base-adapters mapper. The two lookup tables, the
 * local codes and the switch cases must name the same layouts.
 */
package com.talvalix.tab2read;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.databinding.BookDetailFragmentBindingImpl;
import com.talvalix.tab2read.databinding.BookDetailRatingBottomSheetDialogBindingImpl;
import com.talvalix.tab2read.databinding.BookmarkAddDialogBindingImpl;
import com.talvalix.tab2read.databinding.BookmarkLoadDialogBindingImpl;
import com.talvalix.tab2read.databinding.CommentBottomSheetDialogBindingImpl;
import com.talvalix.tab2read.databinding.CustomViewReadBookButtonBindingImpl;
import com.talvalix.tab2read.databinding.CustomViewToolbarBindingImpl;
import com.talvalix.tab2read.databinding.PlayerAudioFragmentBindingImpl;
import com.talvalix.tab2read.databinding.PlayerBraillePageDialogBindingImpl;
import com.talvalix.tab2read.databinding.PlayerFullTextFragmentBindingImpl;
import com.talvalix.tab2read.databinding.SearchWordingDialogBindingImpl;
import com.talvalix.tab2read.databinding.SettingActivityBindingImpl;
import com.talvalix.tab2read.databinding.ShelfFragmentBindingImpl;
import com.talvalix.tab2read.databinding.TableContentDialogBindingImpl;
import com.talvalix.tab2read.databinding.ViewItemCommentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * reserved to mean a layout this mapper does not know.
     */
    private static final int LAYOUT_BOOKDETAILFRAGMENT = 1;
    private static final int LAYOUT_BOOKDETAILRATINGBOTTOMSHEETDIALOG = 2;
    private static final int LAYOUT_BOOKMARKADDDIALOG = 3;
    private static final int LAYOUT_BOOKMARKLOADDIALOG = 4;
    private static final int LAYOUT_COMMENTBOTTOMSHEETDIALOG = 5;
    private static final int LAYOUT_CUSTOMVIEWREADBOOKBUTTON = 6;
    private static final int LAYOUT_CUSTOMVIEWTOOLBAR = 7;
    private static final int LAYOUT_PLAYERAUDIOFRAGMENT = 8;
    private static final int LAYOUT_PLAYERBRAILLEPAGEDIALOG = 9;
    private static final int LAYOUT_PLAYERFULLTEXTFRAGMENT = 10;
    private static final int LAYOUT_SEARCHWORDINGDIALOG = 11;
    private static final int LAYOUT_SETTINGACTIVITY = 12;
    private static final int LAYOUT_SHELFFRAGMENT = 13;
    private static final int LAYOUT_TABLECONTENTDIALOG = 14;
    private static final int LAYOUT_VIEWITEMCOMMENT = 15;
    /**
     * Sized for the fifteen layouts, keyed by R.layout id, valued by the local code.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Filled once when the class loads. Adding a layout here also needs a new LAYOUT_
        // constant, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup, or the
        // layout will map but never bind.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_detail_fragment, LAYOUT_BOOKDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_detail_rating_bottom_sheet_dialog, LAYOUT_BOOKDETAILRATINGBOTTOMSHEETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookmark_add_dialog, LAYOUT_BOOKMARKADDDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookmark_load_dialog, LAYOUT_BOOKMARKLOADDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_bottom_sheet_dialog, LAYOUT_COMMENTBOTTOMSHEETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_view_read_book_button, LAYOUT_CUSTOMVIEWREADBOOKBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_view_toolbar, LAYOUT_CUSTOMVIEWTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_audio_fragment, LAYOUT_PLAYERAUDIOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_braille_page_dialog, LAYOUT_PLAYERBRAILLEPAGEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_full_text_fragment, LAYOUT_PLAYERFULLTEXTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_wording_dialog, LAYOUT_SEARCHWORDINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity, LAYOUT_SETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shelf_fragment, LAYOUT_SHELFFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_content_dialog, LAYOUT_TABLECONTENTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_comment, LAYOUT_VIEWITEMCOMMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id from another module is absent here, so this yields 0, the branch is skipped and
        // the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view of each generated layout carries a tag string of the form
            // "layout/<name>_0", which is what identifies the layout variant. A known layout whose
            // root has no tag is an error, not a fallback to null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BOOKDETAILFRAGMENT: {
                    // The literal is the receiver of equals, so a non-String tag or a tag from a
                    // different layout simply compares false instead of throwing a
                    // ClassCastException or NullPointerException. For example, a view inflated
                    // from shelf_fragment but passed in with the book_detail_fragment id fails
                    // here.
                    if ("layout/book_detail_fragment_0".equals(tag)) {
                        return new BookDetailFragmentBindingImpl(component, view);
                    }
                    // A mismatched tag throws, with the received value in the message to show
                    // which layout the view really came from.
                    throw new IllegalArgumentException("The tag for book_detail_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_BOOKDETAILRATINGBOTTOMSHEETDIALOG: {
                    if ("layout/book_detail_rating_bottom_sheet_dialog_0".equals(tag)) {
                        return new BookDetailRatingBottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for book_detail_rating_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_BOOKMARKADDDIALOG: {
                    if ("layout/bookmark_add_dialog_0".equals(tag)) {
                        return new BookmarkAddDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bookmark_add_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_BOOKMARKLOADDIALOG: {
                    if ("layout/bookmark_load_dialog_0".equals(tag)) {
                        return new BookmarkLoadDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bookmark_load_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_COMMENTBOTTOMSHEETDIALOG: {
                    if ("layout/comment_bottom_sheet_dialog_0".equals(tag)) {
                        return new CommentBottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for comment_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_CUSTOMVIEWREADBOOKBUTTON: {
                    if ("layout/custom_view_read_book_button_0".equals(tag)) {
                        return new CustomViewReadBookButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_view_read_book_button is invalid. Received: " + tag);
                }
                case LAYOUT_CUSTOMVIEWTOOLBAR: {
                    if ("layout/custom_view_toolbar_0".equals(tag)) {
                        return new CustomViewToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_view_toolbar is invalid. Received: " + tag);
                }
                case LAYOUT_PLAYERAUDIOFRAGMENT: {
                    if ("layout/player_audio_fragment_0".equals(tag)) {
                        return new PlayerAudioFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for player_audio_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_PLAYERBRAILLEPAGEDIALOG: {
                    if ("layout/player_braille_page_dialog_0".equals(tag)) {
                        return new PlayerBraillePageDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for player_braille_page_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_PLAYERFULLTEXTFRAGMENT: {
                    if ("layout/player_full_text_fragment_0".equals(tag)) {
                        return new PlayerFullTextFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for player_full_text_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SEARCHWORDINGDIALOG: {
                    if ("layout/search_wording_dialog_0".equals(tag)) {
                        return new SearchWordingDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_wording_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGACTIVITY: {
                    if ("layout/setting_activity_0".equals(tag)) {
                        return new SettingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
                }
                case LAYOUT_SHELFFRAGMENT: {
                    if ("layout/shelf_fragment_0".equals(tag)) {
                        return new ShelfFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shelf_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_TABLECONTENTDIALOG: {
                    if ("layout/table_content_dialog_0".equals(tag)) {
                        return new TableContentDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for table_content_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWITEMCOMMENT: {
                    if ("layout/view_item_comment_0".equals(tag)) {
                        return new ViewItemCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_comment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the resource id is not one of the fifteen registered layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never out of
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. No case here builds a binding from several
            // root views, so every path that does not throw ends in null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag counts as not found, giving the same 0 as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Inverse of the tag check in getDataBinder: "layout/shelf_fragment_0" gives
        // R.layout.shelf_fragment, while an unregistered tag gets null from the map and is turned
        // into 0 so the unboxing below cannot fail.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not in the table; BR.viewModel, which is 1, gives
        // "viewModel" and BR._all, which is 0, gives "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 because exactly one dependent mapper is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A fresh instance of the library's base-adapters mapper is created on each call rather
        // than cached.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class: its static table is built only when convertBrIdToString first touches
     * it, by Java's class initialization rules.
     */
    private static class InnerBrLookup {
        /**
         * Sized for the two BR constants it holds.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // Keys are the BR int constants and values their field names, so a new BR field needs
            // a matching entry here to be resolvable.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Holder for the tag-to-resource table used by getLayoutId, built on first access like
     * InnerBrLookup.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Fifteen entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

        static {
            // Each key must equal, character for character, the tag literal tested in the matching
            // getDataBinder case, including the "_0" suffix; otherwise getLayoutId returns 0 for a
            // tag that getDataBinder would accept.
            sKeys.put("layout/book_detail_fragment_0", R.layout.book_detail_fragment);
            sKeys.put("layout/book_detail_rating_bottom_sheet_dialog_0", R.layout.book_detail_rating_bottom_sheet_dialog);
            sKeys.put("layout/bookmark_add_dialog_0", R.layout.bookmark_add_dialog);
            sKeys.put("layout/bookmark_load_dialog_0", R.layout.bookmark_load_dialog);
            sKeys.put("layout/comment_bottom_sheet_dialog_0", R.layout.comment_bottom_sheet_dialog);
            sKeys.put("layout/custom_view_read_book_button_0", R.layout.custom_view_read_book_button);
            sKeys.put("layout/custom_view_toolbar_0", R.layout.custom_view_toolbar);
            sKeys.put("layout/player_audio_fragment_0", R.layout.player_audio_fragment);
            sKeys.put("layout/player_braille_page_dialog_0", R.layout.player_braille_page_dialog);
            sKeys.put("layout/player_full_text_fragment_0", R.layout.player_full_text_fragment);
            sKeys.put("layout/search_wording_dialog_0", R.layout.search_wording_dialog);
            sKeys.put("layout/setting_activity_0", R.layout.setting_activity);
            sKeys.put("layout/shelf_fragment_0", R.layout.shelf_fragment);
            sKeys.put("layout/table_content_dialog_0", R.layout.table_content_dialog);
            sKeys.put("layout/view_item_comment_0", R.layout.view_item_comment);
        }
    }
}
