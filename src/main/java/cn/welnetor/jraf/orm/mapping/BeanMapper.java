package cn.welnetor.jraf.orm.mapping;

import cn.welnetor.jraf.orm.mapper.PojoMapper;

/**
 * Another name of {@link PojoMapper}.
 */
public class BeanMapper extends PojoMapper {
}
