package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler generates and DataBindingUtil loads by name:
 * it hands each layout to the app's mapper, com.ixlero.app.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlero.app.DataBinderMapperImpl());
  }
}
