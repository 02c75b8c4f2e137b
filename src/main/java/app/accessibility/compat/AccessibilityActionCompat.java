/*
 * Builds a table of accessibility action wrappers, each pairing an integer action id with a
 * platform AccessibilityAction object, and keeps four of them (scroll forward, backward, up and
 * down) as public constants. The static initializer runs once when the class loads and creates
 * every entry. For actions tied to an API level it passes the platform constant only on a new
 * enough SDK, otherwise null, and the constructor then makes an unlabeled AccessibilityAction from
 * the id. Equality, hashing and the label fallback in toString all read the platform object, so
 * wrappers with equal platform actions behave as the same key.
 */
package app.accessibility.compat;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import compat.ScrollDirectionHelper;

public final class AccessibilityActionCompat {
   public static final AccessibilityActionCompat backwardAction;
   /**
    * Id the wrapper was built with; toString looks its name up, but equals and hashCode ignore it.
    */
   public final int actionId;
   /**
    * Holds the supplied action or one made from actionId, so it is not null after construction; it
    * is typed Object, so toString casts it to AccessibilityAction.
    */
   public final Object platformAction;
   public static final AccessibilityActionCompat forwardAction;
   public static final AccessibilityActionCompat scrollUpAction;
   public static final AccessibilityActionCompat scrollDownAction;


   static {
      // These entries use legacy int constants with no prebuilt platform action, so each passes
      // null and the constructor builds AccessibilityAction(id, no label).
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_FOCUS, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SELECT, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLICK, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_LONG_CLICK, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY, MoveAtGranularityArguments.class);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY, MoveAtGranularityArguments.class);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, MoveHtmlArguments.class);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT, MoveHtmlArguments.class);
      // Scroll forward and backward are kept as public constants; like the entries around them,
      // they wrap a platform action built from the int id.
      forwardAction = new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
      backwardAction = new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_COPY, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_PASTE, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CUT, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SET_SELECTION, SetSelectionArguments.class);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_EXPAND, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_COLLAPSE, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_DISMISS, null);
      new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SET_TEXT, SetTextArguments.class);
      // Read once; each guarded entry below uses the platform constant only at or above the API
      // level in its test, else null. Example: on API 28 the page-up test fails, so that entry
      // gets AccessibilityAction(accessibilityActionPageUp, null) from the constructor.
      int sdk = Build.VERSION.SDK_INT;
      Object action;
      action = AccessibilityAction.ACTION_SHOW_ON_SCREEN;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionShowOnScreen, null);
      action = AccessibilityAction.ACTION_SCROLL_TO_POSITION;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollToPosition, ScrollToPositionArguments.class);
      action = AccessibilityAction.ACTION_SCROLL_UP;

      // Scroll up and down use the platform's predefined AccessibilityAction objects directly,
      // with no SDK check, and are kept as constants.
      scrollUpAction = new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollUp, null);
      action = AccessibilityAction.ACTION_SCROLL_LEFT;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollLeft, null);
      action = AccessibilityAction.ACTION_SCROLL_DOWN;

      scrollDownAction = new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollDown, null);
      action = AccessibilityAction.ACTION_SCROLL_RIGHT;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollRight, null);
      if(sdk >= 29) {
         action = AccessibilityAction.ACTION_PAGE_UP;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionPageUp, null);
      if(sdk >= 29) {
         action = AccessibilityAction.ACTION_PAGE_DOWN;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionPageDown, null);
      if(sdk >= 29) {
         action = AccessibilityAction.ACTION_PAGE_LEFT;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionPageLeft, null);
      if(sdk >= 29) {
         action = AccessibilityAction.ACTION_PAGE_RIGHT;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionPageRight, null);
      action = AccessibilityAction.ACTION_CONTEXT_CLICK;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionContextClick, null);
      action = AccessibilityAction.ACTION_SET_PROGRESS;

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionSetProgress, SetProgressArguments.class);
      if(sdk >= 26) {
         action = AccessibilityAction.ACTION_MOVE_WINDOW;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionMoveWindow, MoveWindowArguments.class);
      if(sdk >= 28) {
         action = AccessibilityAction.ACTION_SHOW_TOOLTIP;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionShowTooltip, null);
      if(sdk >= 28) {
         action = AccessibilityAction.ACTION_HIDE_TOOLTIP;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionHideTooltip, null);
      if(sdk >= 30) {
         action = AccessibilityAction.ACTION_PRESS_AND_HOLD;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionPressAndHold, null);
      if(sdk >= 30) {
         action = AccessibilityAction.ACTION_IME_ENTER;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionImeEnter, null);
      if(sdk >= 32) {
         action = AccessibilityAction.ACTION_DRAG_START;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionDragStart, null);
      if(sdk >= 32) {
         action = AccessibilityAction.ACTION_DRAG_DROP;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionDragDrop, null);
      if(sdk >= 32) {
         action = AccessibilityAction.ACTION_DRAG_CANCEL;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionDragCancel, null);
      if(sdk >= 33) {
         action = AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionShowTextSuggestions, null);
      // On API 34 and up the scroll-in-direction action comes from ScrollDirectionHelper.create();
      // its result is stored unless it is null, in which case the constructor builds one from the
      // id.
      if(sdk >= 34) {
         action = ScrollDirectionHelper.create();
      } else {
         action = null;
      }

      new AccessibilityActionCompat(action, android.R.id.accessibilityActionScrollInDirection, null);
   }

   /**
    * A null action is replaced by a new unlabeled AccessibilityAction for actionId, so
    * platformAction is set on every path.
    */
   public AccessibilityActionCompat(Object action, int actionId, Class argumentsClass) {
      this.actionId = actionId;
      if(action == null) {
         this.platformAction = new AccessibilityAction(actionId, (CharSequence)null);
      } else {
         this.platformAction = action;
      }
   }

   /**
    * Two wrappers are equal when their platform actions are equal by the platform object's own
    * equals; actionId is not compared, and a null platform action matches only another null.
    */
   @Override
   public final boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(!(other instanceof AccessibilityActionCompat)) {
         return false;
      } else {
         Object otherAction = ((AccessibilityActionCompat)other).platformAction;
         Object ownAction = this.platformAction;
         if(ownAction == null) {
            if(otherAction != null) {
               return false;
            }
         } else if(!ownAction.equals(otherAction)) {
            return false;
         }

         return true;
      }
   }

   /**
    * The hash is the platform action's hash, or 0 if it is absent, which matches equals because
    * both look only at platformAction.
    */
   @Override
   public final int hashCode() {
      Object action = this.platformAction;
      int hash;
      if(action != null) {
         hash = action.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   /**
    * Produces "AccessibilityActionCompat: " plus the name ActionNameResolver gives for actionId.
    * When that name is ACTION_UNKNOWN and the platform action has a label, the label is used
    * instead. For example, an unrecognised id labelled Archive prints "AccessibilityActionCompat:
    * Archive". nameOf must not return null, because its result is dereferenced.
    */
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AccessibilityActionCompat: ");
      String name = ActionNameResolver.nameOf(this.actionId);
      if(name.equals("ACTION_UNKNOWN")) {
         if(((AccessibilityAction)this.platformAction).getLabel() != null) {
            name = ((AccessibilityAction)this.platformAction).getLabel().toString();
         }
      }

      builder.append(name);
      return builder.toString();
   }
}
