package androidx.databinding;

/**
 * Stands for the root mapper the data binding compiler generates in the app: merges the mappers
 * of the app's modules that have bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.syrelia.mytel.main.DataBinderMapperImpl());
    }
}
