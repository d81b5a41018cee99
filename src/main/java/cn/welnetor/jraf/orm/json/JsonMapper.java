package cn.welnetor.jraf.orm.json;

import cn.welnetor.jraf.orm.mapper.PojoMapper;

/**
 * Another name of {@link PojoMapper}.
 */
public class JsonMapper extends PojoMapper {
}
