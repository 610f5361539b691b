// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding compiler would generate: registers the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.wifixld.DataBinderMapperImpl());
    }
}
