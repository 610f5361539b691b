// Stand-in for the generated mapper of androidx.databinding's adapters library (not on Maven Central): it maps no layouts.
package androidx.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends androidx.databinding.MergedDataBinderMapper {
}
