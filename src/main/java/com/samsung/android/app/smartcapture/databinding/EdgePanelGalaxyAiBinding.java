/*
 * Binds the edge_panel_galaxy_ai resource: a FrameLayout root plus sixteen views found by id.
 * These are a LinearLayout menu and five sets of a FrameLayout container, an ImageView icon and a
 * TextView text, named AiBrief, AiSelect, Clip, Interpreter and SketchToImage. inflate loads the
 * layout and passes the root to bind, which first takes the root as contentView and then looks up
 * the sixteen views in a fixed order. Every looked-up view is required: the first null lookup
 * stops the walk and is reported as a NullPointerException naming its resource id.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.R;

public final class EdgePanelGalaxyAiBinding {
  /**
   * Same object as contentView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a lookup result: bind stores the root view itself here.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout edgeCropUiMenu;

  /**
   * First of five container, icon and text sets; AiSelect, Clip, Interpreter and SketchToImage
   * follow the same three-field pattern and order.
   */
  @NonNull
  public final FrameLayout edgeCropUiMenuAiBriefContainer;

  @NonNull
  public final ImageView edgeCropUiMenuAiBriefIcon;

  @NonNull
  public final TextView edgeCropUiMenuAiBriefText;

  @NonNull
  public final FrameLayout edgeCropUiMenuAiSelectContainer;

  @NonNull
  public final ImageView edgeCropUiMenuAiSelectIcon;

  @NonNull
  public final TextView edgeCropUiMenuAiSelectText;

  @NonNull
  public final FrameLayout edgeCropUiMenuClipContainer;

  @NonNull
  public final ImageView edgeCropUiMenuClipIcon;

  @NonNull
  public final TextView edgeCropUiMenuClipText;

  @NonNull
  public final FrameLayout edgeCropUiMenuInterpreterContainer;

  @NonNull
  public final ImageView edgeCropUiMenuInterpreterIcon;

  @NonNull
  public final TextView edgeCropUiMenuInterpreterText;

  @NonNull
  public final FrameLayout edgeCropUiMenuSketchToImageContainer;

  @NonNull
  public final ImageView edgeCropUiMenuSketchToImageIcon;

  @NonNull
  public final TextView edgeCropUiMenuSketchToImageText;

  /**
   * Takes the root plus the sixteen looked-up views in the same order bind finds them, with
   * rootView and contentView both receiving the root.
   */
  private EdgePanelGalaxyAiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull LinearLayout edgeCropUiMenu,
      @NonNull FrameLayout edgeCropUiMenuAiBriefContainer,
      @NonNull ImageView edgeCropUiMenuAiBriefIcon, @NonNull TextView edgeCropUiMenuAiBriefText,
      @NonNull FrameLayout edgeCropUiMenuAiSelectContainer,
      @NonNull ImageView edgeCropUiMenuAiSelectIcon, @NonNull TextView edgeCropUiMenuAiSelectText,
      @NonNull FrameLayout edgeCropUiMenuClipContainer,
      @NonNull ImageView edgeCropUiMenuClipIcon, @NonNull TextView edgeCropUiMenuClipText,
      @NonNull FrameLayout edgeCropUiMenuInterpreterContainer,
      @NonNull ImageView edgeCropUiMenuInterpreterIcon,
      @NonNull TextView edgeCropUiMenuInterpreterText,
      @NonNull FrameLayout edgeCropUiMenuSketchToImageContainer,
      @NonNull ImageView edgeCropUiMenuSketchToImageIcon,
      @NonNull TextView edgeCropUiMenuSketchToImageText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.edgeCropUiMenu = edgeCropUiMenu;
    this.edgeCropUiMenuAiBriefContainer = edgeCropUiMenuAiBriefContainer;
    this.edgeCropUiMenuAiBriefIcon = edgeCropUiMenuAiBriefIcon;
    this.edgeCropUiMenuAiBriefText = edgeCropUiMenuAiBriefText;
    this.edgeCropUiMenuAiSelectContainer = edgeCropUiMenuAiSelectContainer;
    this.edgeCropUiMenuAiSelectIcon = edgeCropUiMenuAiSelectIcon;
    this.edgeCropUiMenuAiSelectText = edgeCropUiMenuAiSelectText;
    this.edgeCropUiMenuClipContainer = edgeCropUiMenuClipContainer;
    this.edgeCropUiMenuClipIcon = edgeCropUiMenuClipIcon;
    this.edgeCropUiMenuClipText = edgeCropUiMenuClipText;
    this.edgeCropUiMenuInterpreterContainer = edgeCropUiMenuInterpreterContainer;
    this.edgeCropUiMenuInterpreterIcon = edgeCropUiMenuInterpreterIcon;
    this.edgeCropUiMenuInterpreterText = edgeCropUiMenuInterpreterText;
    this.edgeCropUiMenuSketchToImageContainer = edgeCropUiMenuSketchToImageContainer;
    this.edgeCropUiMenuSketchToImageIcon = edgeCropUiMenuSketchToImageIcon;
    this.edgeCropUiMenuSketchToImageText = edgeCropUiMenuSketchToImageText;
  }

  /**
   * Returns the FrameLayout root, which is also contentView.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdgePanelGalaxyAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgePanelGalaxyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; when attachToParent is true it is
    // added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edge_panel_galaxy_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported when several views are missing: with both the menu
   * and the Clip icon absent, only edge_crop_ui_menu is named.
   */
  @NonNull
  public static EdgePanelGalaxyAiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup and without setting id; a root that is not a FrameLayout throws a
      // ClassCastException here instead of the missing-view error.
      FrameLayout contentView = (FrameLayout) rootView;

      id = R.id.edge_crop_ui_menu;
      LinearLayout edgeCropUiMenu = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenu == null) {
        break missingId;
      }

      // Each set is checked container, then icon, then text, so a missing container is reported
      // even when its icon and text are also absent.
      id = R.id.edge_crop_ui_menu_ai_brief_container;
      FrameLayout edgeCropUiMenuAiBriefContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiBriefContainer == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_ai_brief_icon;
      ImageView edgeCropUiMenuAiBriefIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiBriefIcon == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_ai_brief_text;
      TextView edgeCropUiMenuAiBriefText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiBriefText == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_ai_select_container;
      FrameLayout edgeCropUiMenuAiSelectContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiSelectContainer == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_ai_select_icon;
      ImageView edgeCropUiMenuAiSelectIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiSelectIcon == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_ai_select_text;
      TextView edgeCropUiMenuAiSelectText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuAiSelectText == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_clip_container;
      FrameLayout edgeCropUiMenuClipContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuClipContainer == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_clip_icon;
      ImageView edgeCropUiMenuClipIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuClipIcon == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_clip_text;
      TextView edgeCropUiMenuClipText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuClipText == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_interpreter_container;
      FrameLayout edgeCropUiMenuInterpreterContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuInterpreterContainer == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_interpreter_icon;
      ImageView edgeCropUiMenuInterpreterIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuInterpreterIcon == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_interpreter_text;
      TextView edgeCropUiMenuInterpreterText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuInterpreterText == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_sketch_to_image_container;
      FrameLayout edgeCropUiMenuSketchToImageContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuSketchToImageContainer == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_sketch_to_image_icon;
      ImageView edgeCropUiMenuSketchToImageIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuSketchToImageIcon == null) {
        break missingId;
      }

      id = R.id.edge_crop_ui_menu_sketch_to_image_text;
      TextView edgeCropUiMenuSketchToImageText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (edgeCropUiMenuSketchToImageText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root cast repeats the one that
      // already succeeded for contentView.
      return new EdgePanelGalaxyAiBinding((FrameLayout) rootView, contentView, edgeCropUiMenu,
          edgeCropUiMenuAiBriefContainer, edgeCropUiMenuAiBriefIcon, edgeCropUiMenuAiBriefText,
          edgeCropUiMenuAiSelectContainer, edgeCropUiMenuAiSelectIcon, edgeCropUiMenuAiSelectText,
          edgeCropUiMenuClipContainer, edgeCropUiMenuClipIcon, edgeCropUiMenuClipText,
          edgeCropUiMenuInterpreterContainer, edgeCropUiMenuInterpreterIcon,
          edgeCropUiMenuInterpreterText, edgeCropUiMenuSketchToImageContainer,
          edgeCropUiMenuSketchToImageIcon, edgeCropUiMenuSketchToImageText);
    }
    // id holds the id of the lookup that returned null, since every required lookup sets it first;
    // getResourceName turns it into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
