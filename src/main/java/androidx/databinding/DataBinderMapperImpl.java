package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads, normally generated: it joins the app's mapper, which
 * brings in the libraries' mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Lookups go to the app's mapper first, then to the mappers it lists as dependencies.
        addMapper(new com.mlangif.creater.DataBinderMapperImpl());
    }
}
