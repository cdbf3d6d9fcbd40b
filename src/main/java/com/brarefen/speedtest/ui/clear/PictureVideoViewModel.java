/*
 * ViewModel with no fields or methods of its own.
 */
package com.brarefen.speedtest.ui.clear;

import androidx.lifecycle.ViewModel;

public class PictureVideoViewModel extends ViewModel {
}
