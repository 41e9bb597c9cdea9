package com.IxdaZa.photoeditor.mirrorphotoeffect.picker;

import com.IxdaZa.photoeditor.mirrorphotoeffect.picker.ImagePicker.PickerSource;

import java.io.File;

/** Receives what ImagePicker.handleResult makes of a pick; type is the one given to open... */
public interface PickerListener {
    void onImagePicked(File imageFile, PickerSource pickerSource, int type);

    void onPickCancelled(PickerSource pickerSource, int type);

    void onPickError(Exception e, PickerSource pickerSource, int type);
}
