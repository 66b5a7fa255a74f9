/*
 * Adapts CarOptionsRepo to the LiveDataFetcher contract: load passes its Boolean straight to
 * repo.loadColors and returns that LiveData of car make resources unchanged.
 */
package app.flags

import androidx.lifecycle.LiveData
import app.booking.remote.CarOptionsRepo
import app.coupons2.CarMake
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

class RepoAltFlagMapper @Inject constructor(private val repo: CarOptionsRepo) : LiveDataFetcher<Boolean, Resource<List<CarMake>>>()
{
	override fun load(input: Boolean): LiveData<Resource<List<CarMake>>> = loadAltFlagData(input)
	
	protected fun loadAltFlagData(input: Boolean): LiveData<Resource<List<CarMake>>> = repo.loadColors(input)
}
