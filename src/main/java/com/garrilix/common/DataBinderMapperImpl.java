package com.garrilix.common;

/**
 * This module's data-binding mapper; it binds none of its layouts.
 */
public class DataBinderMapperImpl extends androidx.databinding.MergedDataBinderMapper {
}
