/*
 * Fills the merged mapper with two module mappers at construction; a layout lookup asks them in
 * the order they were added and takes the first one that knows the layout.
 */
package androidx.databinding;

/**
 * The app's merged mapper, the class DataBindingUtil creates; the data-binding compiler writes it
 * in a build. It hands each layout id to the mapper of the module that owns the layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.samsung.android.aidrawing.DataBinderMapperImpl());
    addMapper(new com.samsung.android.app.smartcapture.aiassist.DataBinderMapperImpl());
  }
}
