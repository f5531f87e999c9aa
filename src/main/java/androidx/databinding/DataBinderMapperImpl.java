/*
 * Puts the app's own binding mapper into the merged lookup chain once, at construction, so every
 * later layout lookup reaches it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands the app's layouts on to the app's
 * own mapper, which brings in the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalrarix.platforms.DataBinderMapperImpl());
    }
}
