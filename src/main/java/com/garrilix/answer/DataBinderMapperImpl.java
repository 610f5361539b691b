package com.garrilix.answer;

/**
 * This module's data-binding mapper. None of its layouts is bound yet.
 */
public class DataBinderMapperImpl extends androidx.databinding.MergedDataBinderMapper {
}
