/*
 * Adapts CarOptionsRepo to LiveDataFetcher: load forwards its Boolean to repo.loadCarMakes and
 * returns that LiveData unchanged, differing from the colors mapper only in the repo call.
 */
package app.flags

import androidx.lifecycle.LiveData
import app.booking.remote.CarOptionsRepo
import app.coupons2.CarMake
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

class RepoFlagMapper @Inject constructor(private val repo: CarOptionsRepo) : LiveDataFetcher<Boolean, Resource<List<CarMake>>>()
{
	override fun load(input: Boolean): LiveData<Resource<List<CarMake>>> = loadFlagData(input)
	
	protected fun loadFlagData(input: Boolean): LiveData<Resource<List<CarMake>>> = repo.loadCarMakes(input)
}
