package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (the data-binding compiler writes it for the app): it joins the app
 * module's mapper and, by package name, the DataBinderMapperImpl of each module of the app (loaded when a
 * lookup first misses, as for feature modules); each of those adds its own dependencies (base adapters, BRVAH).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jaltetro.huiben.DataBinderMapperImpl());
    addMapper("com.jaltetro.huiben.base");
    addMapper("com.jaltetro.huiben.rank");
    addMapper("com.jaltetro.huiben.search");
    addMapper("com.jaltetro.huiben.service");
    addMapper("com.jaltetro.huiben.widget");
  }
}
