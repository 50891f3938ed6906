/*
 * Adapts the data-binding text-change callback to a Listener call, prepending the sourceId fixed
 * at construction and passing the text and its start, before and count values through unchanged.
 */
package com.talvalix.tab2read.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
   final Listener mListener;

   final int mSourceId;

   public OnTextChanged(Listener listener, int sourceId) {
      this.mListener = listener;
      this.mSourceId = sourceId;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.mListener._internalCallbackOnTextChanged(this.mSourceId, s, start, before, count);
   }

   public interface Listener {
      void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count);
   }
}
