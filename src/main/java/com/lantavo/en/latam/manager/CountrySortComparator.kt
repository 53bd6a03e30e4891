/*
 * Orders CountryDTO values by their sort field in ascending order. buildCountryList uses it to
 * order the merged country list.
 */
package com.lantavo.en.latam.manager

import com.lantavo.en.latam.net.entity.CountryDTO

class CountrySortComparator : Comparator<CountryDTO> {
    override fun compare(o1: CountryDTO, o2: CountryDTO): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
