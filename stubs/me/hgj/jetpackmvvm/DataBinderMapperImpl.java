// Stand-in for JetpackMvvm's generated data-binding mapper (JetpackMvvm is not on Maven Central): it maps no layouts.
package me.hgj.jetpackmvvm;

public class DataBinderMapperImpl extends androidx.databinding.MergedDataBinderMapper {
}
