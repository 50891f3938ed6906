package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates in its static initialiser. It merges the app's mapper,
 * which in turn brings in the adapters library's mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talvalix.tab2read.DataBinderMapperImpl());
  }
}
