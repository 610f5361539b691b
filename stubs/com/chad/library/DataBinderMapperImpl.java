// Stand-in for BaseRecyclerViewAdapterHelper's generated data-binding mapper (the Maven Central AAR has none): it maps no layouts.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.MergedDataBinderMapper {
}
