/*
 * Parcelable creator that rebuilds WaveView.SavedState from a Parcel and allocates typed arrays of
 * it for restoring the view's state.
 */
package com.melnoto.yirecycle.floatwindow;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<WaveView.SavedState> {
  @Override
  public final WaveView.SavedState createFromParcel(Parcel parcel) {
    return new WaveView.SavedState(parcel);
  }

  @Override
  public final WaveView.SavedState[] newArray(int size) {
    return new WaveView.SavedState[size];
  }
}
