package com.solrario.ott.models.home;

import com.solrario.ott.models.CategoryVod.CategoryContentObj;

/**
 * A page of a home category row from "content_list": the same shape as CategoryContentObj
 * (content, totalCount, offset, version).
 */
public class HomeCategoryData extends CategoryContentObj {
}
